package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.EnumUtil;
import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.TUfVO;
import br.com.bellevia.nfe.vo.entrada.TransportaVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por converter a parte de Transporta do XML em objeto.
 *
 */
public final class MapperTransportaToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperTransportaToVO.class
			.getName());

	/**
	 * Private constructor, so no instances are made.
	 */
	private MapperTransportaToVO() {

	}

	/**
	 * Responsável por exportar os campos contidos na definição da parte de
	 * Transporta do XML para o obejto VO.
	 * 
	 * @param transporta
	 *            - Objeto que representa TNFe.InfNFe.Transp.Transporta.
	 * @return TransportaVO - Objeto que representa o VO.
	 * @throws MapperExportacaoException
	 */
	public static TransportaVO mapperTransportaToVO(
			final TNFe.InfNFe.Transp.Transporta transporta) throws MapperExportacaoException {
		try {
			// A missing carrier gives null.
			if (transporta == null) {
				return null;
			}

			final TransportaVO transportaVO = new TransportaVO();
			// Only one of CNPJ or CPF is set: if the formatted CNPJ passes verificaSeCnpj, CPF is
			// ignored even when present. Otherwise CPF is taken, and the CNPJ is dropped.
			if (ParserUtil.verificaSeCnpj(ParserUtil.formatandoString(transporta
					.getCNPJ()))) {
				transportaVO.setCnpj(ParserUtil.formatandoString(transporta
						.getCNPJ()));
			} else {
				transportaVO.setCpf(ParserUtil.formatandoString(transporta
						.getCPF()));
			}
			// The text fields go through formatandoString, unlike the plain copies in the other
			// mappers.
			transportaVO.setIe(ParserUtil.formatandoString(transporta.getIE()));

			// The UF converts into TUfVO; a failure is caught below.
			transportaVO.setUf(EnumUtil.convertUF(transporta.getUF(),
					TUfVO.class));

			transportaVO.setxEnder(ParserUtil.formatandoString(transporta
					.getXEnder()));

			transportaVO.setxMun(ParserUtil.formatandoString(transporta
					.getXMun()));

			transportaVO.setxNome(ParserUtil.formatandoString(transporta
					.getXNome()));

			return transportaVO;
		} catch (Exception e) {
			// Logged and rethrown as MapperExportacaoException with the cause kept.
			logger.error(ParserUtil.msgErroParser("Transporta"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("Transporta"), e);
		}
	}
}
