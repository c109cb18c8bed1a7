/*
 * Maps the recipient tag of a v110 NF-e into a DestVO, returning null for a null tag.
 * ParserUtil.verificaSeCnpj chooses which taxpayer ID is copied, and MapperTEnderecoToVO maps the
 * address. Any exception is logged and rethrown as MapperExportacaoException under "DEST".
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DestVO;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import org.apache.log4j.Logger;

/**
 * Mapper Tag Dest.
 *
 */
public final class MapperDestToVO {

	/**
	 * Log.
	 */
	private static Logger logger = Logger.getLogger(MapperDestToVO.class.getName());

	/**
	 * Contrutor privado.
	 */
	private MapperDestToVO() {
		// Construtor VAZIO
	}

	/**
	 * @param dest
	 *            - Tag DEST.
	 * @return Tag Dest.
	 * @throws MapperExportacaoException
	 *             Em caso de erro.
	 */
	public static DestVO mapperDestToVO(final TNFe.InfNFe.Dest dest) throws MapperExportacaoException {
		try {
			if (dest == null) {
				return null;
			}
			final DestVO vo = new DestVO();
			// Only one of CNPJ and CPF is set: CNPJ when verificaSeCnpj accepts the CNPJ value,
			// CPF otherwise.
			if (ParserUtil.verificaSeCnpj(dest.getCNPJ())) {
				vo.setCnpj(dest.getCNPJ());
			} else {
				vo.setCpf(dest.getCPF());
			}
			// Errors from the address mapper are caught below and wrapped again.
			vo.setEnderDest(MapperTEnderecoToVO.mapperTEnderecoToVO(dest.getEnderDest()));
			vo.setIe(dest.getIE());
			vo.setIsuf(dest.getISUF());
			vo.setxNome(dest.getXNome());
			return vo;
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DEST"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DEST"), e);
		}
	}

}
