package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.RefNFVO;

import org.apache.log4j.Logger;

/**
 * Responsavel por mapiar a parte de Referencia WS para Objeto.
 *
 */
public final class MapperRefNFToVO {

	/** Objeto utilizado para logar as infomações do sistema. */
	private static Logger logger = Logger.getLogger(MapperRefNFToVO.class
			.getName());

	/**
	 * Private constructor, so this class is only used through its static method.
	 */
	private MapperRefNFToVO() {

	}

	/**
	 * Responsável por Exportar a parte de Referencia do XML para o obejo VO,
	 * fazendo simplesmente uma copia entre os campos.
	 * 
	 * @param refNF
	 *            - Formato do XML.
	 * @return RefNFVO - Formato do WS.
	 * @throws MapperExportacaoException
	 */
	public static RefNFVO mapperRefNF(
			final TNFe.InfNFe.Ide.NFref.RefNF refNF)
			throws MapperExportacaoException {
		try {
			// A missing reference is passed on as null rather than an empty VO, so callers must
			// check the result.
			if (refNF == null) {
				return null;
			}

			final RefNFVO refNFvo = new RefNFVO();
			// Values are copied as they are, with no formatting or checks, so whatever the XML
			// holds reaches the VO.
			refNFvo.setAamm(refNF.getAAMM());
			refNFvo.setCnpj(refNF.getCNPJ());
			refNFvo.setCuf(refNF.getCUF());
			refNFvo.setMod(refNF.getMod());
			refNFvo.setNnf(refNF.getNNF());
			refNFvo.setSerie(refNF.getSerie());

			return refNFvo;
		} catch (Exception e) {
			// Any failure is logged and rethrown as MapperExportacaoException, so callers see one
			// exception type with the cause kept.
			logger.error(ParserUtil.msgErroParser("RefNF"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("RefNF"), e);
		}
	}
}
